/*
 * Stand-in for the premium helper library's premium status event (see PremiumHelper).
 */
package fb;

public class u_2 {
}
