#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs' classes (the main ones' into
# target/classes, the test-only ones into target/test-classes), makes R and the packed resources with
# aapt, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
t=target
rm -rf $t/aar/x
mkdir -p $t/aar/x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
for a in $t/aar/test/*.aar; do
    n=$(basename "$a" .aar); d=$t/aar/x/$n; to=$t/test-classes
    [ -e $t/aar/main/$n.aar ] && to=$t/classes
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && unzip -qo "$j" -d $to -x 'META-INF/*'
    done
    if [ $to = $t/classes ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.compat:android.support.coordinatorlayout:yuku.ambilwarna \
    -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=bravezo.hairstylechanger\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
