#!/bin/bash
# Runs Debian's aapt over the app's res and each AAR's res: target/resources.ap_ for Robolectric,
# R.java for the app package, and for each library package an R.java with just its own symbols
# (values taken from the app's merged R.txt).
# com.hyphenate.easeui (the chat kit stand-in's package) gets the full R of the app.
set -e
BASE="$1"; T="$2"; LIST="$3"
RES="$BASE/../src/main/res"; MANIFEST="$BASE/../src/main/AndroidManifest.xml"
GEN="$T/generated-sources/r"
rm -rf "$GEN" "$T/r-txt"; mkdir -p "$GEN" "$T/r-txt"
args=()
while read -r pkg dir; do [ -n "$dir" ] && [ -d "$dir/res" ] && args+=(-S "$dir/res"); done < "$LIST"
aapt package -f -m --auto-add-overlay --no-crunch \
  -I /usr/share/android-framework-res/framework-res.apk -M "$MANIFEST" \
  --extra-packages com.hyphenate.easeui \
  -S "$RES" "${args[@]}" $( [ -d "$BASE/../src/main/assets" ] && echo -A "$BASE/../src/main/assets" ) \
  --output-text-symbols "$T/r-txt" -J "$GEN" -F "$T/resources.ap_"
APP_R="$T/r-txt/R.txt"
declare -A seen
while read -r pkg dir; do
  [ -n "$pkg" ] || continue
  [ -n "${seen[$pkg]}" ] && continue
  seen[$pkg]=1
  dirs=$(awk -v p="$pkg" '$1==p {print $2}' "$LIST")
  out="$GEN/$(echo "$pkg" | tr . /)"; mkdir -p "$out"
  for d in $dirs; do cat "$d/R.txt"; done | awk '{print $2" "$3}' | sort -u > "$T/r-txt/$pkg.names"
  awk -v pkg="$pkg" '
    NR==FNR { want[$1" "$2]=1; next }
    ($2" "$3) in want {
      type=$2; if (!(type in types)) { types[type]=1; order[++n]=type }
      line = "    public static " ($1=="int[]" ? "final int[] " : "final int ") $3 " = "
      v=""; for (i=4;i<=NF;i++) v = v (i>4?" ":"") $i
      if ($1=="int[]") { gsub(/^\{ */,"",v); gsub(/ *\}$/,"",v); v="{ " v " }" }
      body[type] = body[type] "    " line v ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i=1;i<=n;i++) { t=order[i]; print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
      print "}"
    }' "$T/r-txt/$pkg.names" "$APP_R" > "$out/R.java"
done < "$LIST"
