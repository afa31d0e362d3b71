#!/usr/bin/env bash
# Run by Maven at generate-sources with the build folder. Unpacks the AARs that maven-dependency-plugin copied to
# TARGET/aar/SCOPE/, puts each one's classes where the compilers and the tests find them (Maven puts no AAR on a
# class path), and has Debian's aapt make R.java, the app's and each library's, and the resource APK that
# Robolectric loads through src/test/resources/com/android/tools/test_config.properties.
set -euo pipefail
target=$1
res=(-S src/main/res)
packages=()
for aar in "$target"/aar/*/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    if [[ $aar == */aar/test/* ]]; then
        unzip -qo "$dir/classes.jar" -d "$target/test-classes"
        continue
    fi
    unzip -qo "$dir/classes.jar" -d "$target/classes"
    if [ -d "$dir/res" ]; then
        # this aapt reads <item type="id" name="…"/>, not <id name="…"/>
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
