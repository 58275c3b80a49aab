#!/bin/sh -e
npm i --no-save @capacitor/android@3.9.0
C=node_modules/@capacitor/android/capacitor/src/main
rm -rf target
mvn -q dependency:copy-dependencies
mkdir target/src
cp -r src/main/java/. $C/java/. target/src
for a in target/dependency/*.aar; do
  d=${a%.aar}
  unzip -q $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  [ ! -d $d/res ] || S="$S -S $d/res" P="$P:`sed -n 's/.*package="\([^"]*\).*/\1/p' $d/AndroidManifest.xml`"
done
sed -i 's/<id /<item type="id" /' `grep -rl '<id ' target/dependency/*/res`
aapt package -fm --auto-add-overlay -M src/main/AndroidManifest.xml -I target/dependency/android-all-*.jar -S src/main/res -S $C/res $S -A src/main/assets -A $C/assets -J target/src -F target/app.apk --custom-package com.getcapacitor.android --extra-packages ${P#:}
mvn test
