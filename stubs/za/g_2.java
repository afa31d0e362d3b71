/*
 * Stand-in for a settings type of the premium helper library (see PremiumHelper): how the purchase is checked.
 */
package za;

public class g_2 {
    public enum b_2 {
        VALIDATE_INTENT
    }
}
