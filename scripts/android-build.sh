#!/usr/bin/env bash
# Unpacks the support library AARs that Maven copied to target/aars (Maven puts no AAR on a
# class path) and compiles the app's resources with Debian's aapt into R.java and a resource apk.
# Called by the antrun step in pom.xml with the framework-res.apk to link against.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
target=target
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_dirs=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    # Robolectric's own test AARs belong on the test class path only.
    case "$name" in
        androidx.test*) dest="$target/test-classes" ;;
        *) dest="$target/classes" ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
    if [ "$dest" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_dirs+=(-S "$dir/res")
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I "$framework" \
    -S src/main/res "${res_dirs[@]}" \
    -A src/main/assets \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
