#!/bin/sh
# usage: tools/gen-framework-extra.sh <local repo>/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
set -e; export LC_ALL=C
ALL="$1"; OUT="$(dirname "$0")/../src/main/framework-extra/res/values"; T=$(mktemp -d)
aapt dump resources /usr/share/android-framework-res/framework-res.apk 2>/dev/null \
  | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > "$T/old"
javap -constants -cp "$ALL" 'android.R$attr' | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1 \2/p' | sort > "$T/all"
join -v1 "$T/all" "$T/old" | sort -k2 -n > "$T/new"; mkdir -p "$OUT"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk '{printf "  <attr name=\"%s\"/>\n", $1}' "$T/new"; echo '</resources>'; } > "$OUT/attrs.xml"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk '{printf "  <public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", $1, $2}' "$T/new"; echo '</resources>'; } > "$OUT/public.xml"
rm -rf "$T"
