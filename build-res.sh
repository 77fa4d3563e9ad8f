#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). Unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes on the class path (target/classes; androidx.test's
# monitor, which Robolectric needs, into target/test-classes), links the app's, stubs/ and every
# AAR's resources with Debian's aapt into R classes and target/resources.ap_, and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
top=$(pwd)
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/aar
res=(-S src/main/res -S stubs/res)
pkgs=()
for aar in $t/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        out=$t/classes
        [[ $name == monitor-* ]] && out=$t/test-classes
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
        if [ -d "$dir/res" ]; then
            # aapt v1 rejects three forms in these AARs: rewrite them, same meaning.
            find "$dir/res" -name '*.xml' -exec sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/(<attr[^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g' \
                -e 's/(<attr[^>]*) format="[^"]*"([^>]*name="android:)/\1\2/g' \
                -e 's/"@id\//"@+id\//g' {} +
        fi
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    -F $t/resources.ap_ --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/resources.ap_
android_custom_package=com.zalrilia.irmnch.app
EOF
