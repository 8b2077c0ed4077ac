#!/usr/bin/env bash
# Unpacks the aars (classes into target/classes, res for aapt), makes R with Debian's aapt for the app and
# every library package, and writes the config through which Robolectric finds the compiled resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools
res_args=(-S src/main/res)
pkgs=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
        # the old aapt here knows neither <id name=".."/> in values nor android:lStar
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' -e 's|<id name="\([^"]*\)" />|<item type="id" name="\1"/>|g' -e '/android:lStar/d' {} +
        fi
        touch "$dir/.done"
    fi
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I $FW -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
top=$(pwd)
{
    echo "android_resource_apk=$top/$T/resources.ap_"
    echo "android_merged_manifest=$top/src/main/AndroidManifest.xml"
    echo "android_custom_package=com.zaltaro.massage"
    if [ -d src/main/assets ]; then echo "android_merged_assets=$top/src/main/assets"; fi
} > $T/test-classes/com/android/tools/test_config.properties
