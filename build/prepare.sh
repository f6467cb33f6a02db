#!/usr/bin/env bash
# Prepares the sources for the compilers (run by the pom in generate-sources): the first commit's
# files less those in the pom's left.out, each AAR's classes, and the R classes with the resources
# apk that Robolectric loads, made by Debian's aapt. The AARs' .kotlin_module files stay, so kotlinc
# finds their top-level functions.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/app-src" "$T/generated-sources/r"
mkdir -p "$T/app-src" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
cp -r src/main/java/. "$T/app-src/"
for f in $LEFT_OUT; do
    rm -f "$T/app-src/$f"
done

res=()
packages=()
for a in "$T"/aar/*.aar; do
    d="${a%.aar}"
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        (cd "$d" && jar xf "../$(basename "$a")")
        [ -f "$d/classes.jar" ] && (cd "$T/classes" && jar xf "../../$d/classes.jar" && find META-INF -type f ! -name '*.kotlin_module' -delete)
        # Debian's aapt knows ids declared as <item type="id">, not the newer <id> tag.
        [ -d "$d/res/values" ] && sed -i 's#<id name=#<item type="id" name=#' "$d"/res/values/*.xml
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && packages+=("$p")
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --auto-add-overlay -I "$FRAMEWORK" --extra-packages "$extra" "${assets[@]}" -F "$T/resources.apk"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.belbezo
PROPS
