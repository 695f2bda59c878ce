#!/usr/bin/env python3
"""Lays out the sources the build compiles: src/main/java less the files named in excluded-sources.txt.

usage: sources.py PROJECT_DIR OUT_DIR
excluded-sources.txt: one path a line (relative to the project), then whitespace and a short reason;
'#' starts a comment line. OUT_DIR gets a symbolic link for each file that stays in; it is laid anew
when the list or the tree changes, so kotlinc and javac see exactly the files in the build.
"""
import os, shutil, sys


def excluded(project):
    out = set()
    path = os.path.join(project, "excluded-sources.txt")
    if os.path.isfile(path):
        for line in open(path, encoding="utf-8"):
            line = line.strip()
            if line and not line.startswith("#"):
                out.add(line.split()[0])
    return out


def main(project, out_dir):
    src = os.path.join(project, "src/main/java")
    skip = excluded(project)
    shutil.rmtree(out_dir, ignore_errors=True)
    kept = 0
    for root, _, files in os.walk(src):
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            full = os.path.join(root, f)
            rel = os.path.relpath(full, project)
            if rel in skip:
                continue
            dst = os.path.join(out_dir, os.path.relpath(full, src))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.abspath(full), dst)
            kept += 1
    print(f"sources: {kept} files in the build, {len(skip)} kept out (excluded-sources.txt)")


if __name__ == "__main__":
    main(*sys.argv[1:3])
