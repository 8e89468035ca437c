# Rewrites an AAR's compiled values for Debian's aapt (aapt1): <id name=".."/> becomes
# <item type="id" name=".."/>, an attribute named twice in one declare-styleable is kept once,
# an android: attribute loses the format that aapt1 takes for a new definition, and a layout's
# @id/ that no values file declares becomes @+id/; a fraction <dimen> becomes an <item>.
import glob, re, sys

for path in glob.glob(sys.argv[1] + "/values*/*.xml"):
    text = open(path, encoding="utf-8").read()
    fixed = re.sub(r"<id name=", '<item type="id" name=', text)

    def dedupe(match):
        seen, out = set(), []
        for line in match.group(0).split("\n"):
            name = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if name and name.group(1) in seen:
                continue
            if name:
                seen.add(name.group(1))
            out.append(line)
        return "\n".join(out)

    fixed = re.sub(r'<dimen (name="[^"]*")>([0-9.]+%)</dimen>', r'<item \1 type="dimen">\2</item>', fixed)
    fixed = re.sub(r'(<attr) format="[^"]*" (name="android:)', r"\1 \2", fixed)
    fixed = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, fixed, flags=re.S)
    if fixed != text:
        open(path, "w", encoding="utf-8").write(fixed)

for path in glob.glob(sys.argv[1] + "/layout*/*.xml"):
    text = open(path, encoding="utf-8").read()
    fixed = text.replace('"@id/', '"@+id/')
    if fixed != text:
        open(path, "w", encoding="utf-8").write(fixed)
