#!/bin/bash
# Unpacks each AAR that Maven copied and puts its classes on the class path (target/classes), then
# makes R.java for the app and for each unpacked AAR that has resources (their own classes call
# their own R), packages the resources for Robolectric, and writes the test_config.properties
# that points Robolectric at them. Argument: Maven's target directory.
set -e
out=$1
cd "$(dirname "$0")/.."
for f in "$out"/aar-files/*.aar; do
    d="$out/aars/$(basename "$f" .aar)"
    [ "$d" -nt "$f" ] && continue
    rm -rf "$d" && mkdir -p "$d" "$out/classes"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$out/classes" >/dev/null || [ $? = 11 ]; }
    done
done
res=(-S src/main/res -A src/main/assets)
pkgs=()
for d in "$out"/aars/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
    "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
# The project keeps its own Manifest.java (the permission names).
rm -f "$out/generated-sources/r/com/garnora/android/client/Manifest.java"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$out/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.garnora.android.client
PROPS
