#!/bin/sh
# Puts each AAR in target/aar on the class path: its classes.jar into target/classes, and R classes
# from all their resources, linked in one aapt2 run, into target/generated-sources/r; Robolectric
# finds the linked resources through test_config.properties.
set -e
cd target
rm -rf aar-x r.flat generated-sources/r && mkdir -p aar-x r.flat generated-sources/r classes
pkgs=""
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "aar-x/$name"
  [ -f "aar-x/$name/classes.jar" ] && unzip -qo "aar-x/$name/classes.jar" -d classes
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar-x/$name/AndroidManifest.xml" | head -n 1)
  pkgs="$pkgs${pkgs:+:}$pkg"
  if [ -d "aar-x/$name/res" ] && [ -n "$(ls "aar-x/$name/res")" ]; then
    aapt2 compile --dir "aar-x/$name/res" -o "r.flat/$name.zip"
  fi
done
printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="org.apache.cordova.share">
  <application android:theme="@style/Theme.AppCompat"/>\n</manifest>\n' > aar-x/AndroidManifest.xml
aapt2 link -o aar-x/r.apk -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --manifest aar-x/AndroidManifest.xml --extra-packages "$pkgs" --java generated-sources/r r.flat/*.zip
mkdir -p classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/aar-x/AndroidManifest.xml" "$PWD/aar-x/r.apk" \
  > classes/com/android/tools/test_config.properties
