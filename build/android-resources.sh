#!/usr/bin/env bash
# Unpacks the AARs onto the class paths and links the app's and the libraries' resources with
# Debian's aapt2, pinning every id of the hand-written R.java. Argument: the build directory.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$1
APP=com.caldenia.fmcg_association
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/compiled" "$T/gen"
mkdir -p "$T/aar" "$T/compiled" "$T/gen" "$T/classes/com/android/tools"

libs=() packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [[ -f $jar ]] && unzip -q -o "$jar" -d "$T/classes"
    done
    if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
        aapt2 compile --dir "$dir/res" -o "$T/compiled/$name.zip"
        libs+=(-R "$T/compiled/$name.zip")
    fi
    if [[ -s $dir/R.txt ]]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt2 compile --dir src/main/res -o "$T/compiled/app.zip"

# One line per R.java constant: com.caldenia.fmcg_association:TYPE/NAME = 0x7fXXXXXX
awk -v app="$APP" '
    /static final class/ { type = $5 }
    /public static final int/ {
        name = $5; value = $7; sub(/;/, "", value)
        if (type == "style") sub(/^Theme_/, "Theme.", name)
        printf "%s:%s/%s = 0x%08x\n", app, type, name, value
    }' src/main/java/com/caldenia/fmcg_association/R.java > "$T/ids.txt"

extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$T/resources.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay --stable-ids "$T/ids.txt" --java "$T/gen" --extra-packages "$extra" \
    "${libs[@]}" -R "$T/compiled/app.zip"
rm -f "$T/gen/com/caldenia/fmcg_association/R.java"

cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=$APP
PROPS
