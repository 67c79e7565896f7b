#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes where javac and the tests find them, links the app's and the libraries'
# resources with Debian's aapt (R.java + resources.ap_), writes Robolectric's test_config.properties
# and makes the stand-in server's certificate.
set -euo pipefail
T=$1
ROOT=$(pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$T/aar-res" "$T/idres/values"

# 1. Unpack: classes.jar (and libs/*.jar) of the app's AARs into target/classes, of the
#    test-only AARs into target/test-aar-classes; res/ to target/aar-res with aapt1's fixes.
packages=()
res_dirs=()
for aar in "$T"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    dest="$T/test-aar-classes"
    main=0
    if [ -f "$T/aars/main/$name.aar" ]; then dest="$T/classes"; main=1; fi
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -d "$dest" -x 'META-INF/*'
        done
        if [ -d "$dir/res" ]; then
            rm -rf "$T/aar-res/$name" && cp -r "$dir/res" "$T/aar-res/$name"
            # aapt1 rejects <id> tags and format= on android: attributes.
            find "$T/aar-res/$name" -name '*.xml' -path '*values*' -exec sed -i \
                -e 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' \
                -e 's|<id name="\([^"]*\)"[^>]*></id>|<item type="id" name="\1"/>|g' \
                -e 's|\(<attr name="android:[^"]*"\) format="[^"]*"|\1|g' \
                -e 's|<attr format="[^"]*" \(name="android:[^"]*"\)|<attr \1|g' {} +
        fi
    fi
    if [ $main = 1 ] && [ -d "$T/aar-res/$name" ]; then
        res_dirs+=(-S "$T/aar-res/$name")
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    fi
done

# 2. aapt1 rejects forward @id/ references: declare every @+id name up front.
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res "$T/aar-res" 2>/dev/null | sed 's|@+id/||' | sort -u |
        sed 's|.*|    <item type="id" name="&"/>|'
    echo '</resources>'
} > "$T/idres/values/ids.xml"

# 3. Link.
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res -S "$T/idres" "${res_dirs[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$T/resources.ap_"

# 4. Robolectric reads the app's resources from the linked APK.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_resources=$ROOT/src/main/res
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.example.Assistant
EOF

# 5. The stand-in server's certificate, for every https host the app names.
if [ ! -f "$T/stub-server.jks" ]; then
    san=$(awk '$1 !~ /^#/ && NF > 1 {print "dns:" $2}' stubs/server/hosts | paste -sd, -)
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
        -ext "SAN=$san" -keystore "$T/stub-server.jks" -storepass changeit -keypass changeit \
        -storetype JKS >/dev/null 2>&1
fi
