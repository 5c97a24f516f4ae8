#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class paths and
# links src/main/res with their res/ through Debian's aapt into target/resources.ap_ and R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-$PWD/target}
aars=$target/aars
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"
res_args=()
packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        # aapt (1) rejects <id name="x"/> in values: the same resource as an item.
        for values in "$dir"/res/values*/*.xml; do
            [ -f "$values" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$values"
        done
    fi
    # Test-only AARs go on the test class path alone.
    out=$target/classes
    case "$(basename "$aar")" in monitor-*) out=$target/test-classes ;; esac
    if [ -f "$dir/classes.jar" ]; then (cd "$out" && jar xf "$dir/classes.jar" && rm -rf META-INF); fi
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && (cd "$out" && jar xf "$jar" && rm -rf META-INF); done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && [ -d "$dir/res" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
    -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ralrefen.openlauncher
PROPS
