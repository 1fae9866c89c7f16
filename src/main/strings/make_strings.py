#!/usr/bin/env python3
"""Writes the four string tables src/main/resources/strings_{ru,en,es,fr}.png from strings.tsv,
in the form LocalizedStrings.loadMenuStrings reads: one signed byte with the count, then each
string as DataOutputStream.writeUTF writes it."""
import os, struct

COUNT = 122
here = os.path.dirname(os.path.abspath(__file__))
tables = {lang: [""] * COUNT for lang in ("en", "ru", "es", "fr")}
for line in open(os.path.join(here, "strings.tsv"), encoding="utf-8"):
    if line.startswith("#") or not line.strip():
        continue
    index, en, ru, es, fr = line.rstrip("\n").split("\t")
    for lang, text in zip(("en", "ru", "es", "fr"), (en, ru, es, fr)):
        tables[lang][int(index)] = text

for lang, strings in tables.items():
    out = bytearray(struct.pack(">b", COUNT))
    for s in strings:
        data = s.encode("utf-8")  # no NUL or supplementary characters here, so modified UTF-8 is UTF-8
        out += struct.pack(">H", len(data)) + data
    with open(os.path.join(here, "..", "resources", "strings_%s.png" % lang), "wb") as f:
        f.write(out)
