#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the unpacked AARs' classes on the class paths, has
# Debian's aapt make R and the resources package, and tells Robolectric where the app is.
set -euo pipefail
target="$1"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    # androidx.test is Robolectric's, so it goes on the test class path only.
    case "$aar" in
        *androidx.test*) classes="$target/test-classes" ;;
        *) classes="$target/classes" ;;
    esac
    (cd "$classes" && jar xf "$dir/classes.jar")
    if [ -d "$dir/res" ] && [ "$classes" = "$target/classes" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets --auto-add-overlay --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.mivorio.dev660614.app680849
EOF
