#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of each AAR on the class path (test-only AARs
# on the test class path) and makes R and the resource table with Debian's aapt.
# Arguments: the target folder, the folder for R sources, the resource table to write.
set -euo pipefail
target=$1 gen=$2 apk=$3
cd "$(dirname "$0")/.."
aars="$target/aars"
rm -rf "$aars" "$gen" && mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes"
res_args=() packages="com.puzzlemaniaces.puzzle.fantasy:com.lorberex.android.core:androidx.cardview"
IFS=: read -ra paths < "$target/aars.txt" || true
for aar in "${paths[@]}"; do
    name=$(basename "$aar" .aar) dir="$aars/$name"
    unzip -q -o "$aar" -d "$dir"
    classes="$target/classes"
    [[ "$aar" == */androidx/test/* ]] && classes="$target/test-classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$apk" \
    -A src/main/assets -S src/main/res "${res_args[@]}" --extra-packages "$packages"
