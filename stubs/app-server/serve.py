#!/usr/bin/env python3
"""Stand-in for the app's server (app-server.example), which can't be had here.

Serves what the app asks it for, from files in this repository:
  /data/evlist.zip      the EV list archive (src/main/assets/evlist.zip), with Last-Modified
  /help/<page>.html     help pages (stubs/app-server/help/)
  /maps/<name>.jpg      a compressor map's picture (vendor.example): one plain placeholder image
Usage: python3 stubs/app-server/serve.py [PORT]   (default 8765, loopback only)
Point the app at it with the preferences "server_url" and "maps_url" = "http://127.0.0.1:PORT".
"""
import http.server
import os
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
ROOTS = {"/data/": os.path.join(HERE, "..", "..", "src", "main", "assets"), "/help/": os.path.join(HERE, "help")}


class Handler(http.server.SimpleHTTPRequestHandler):
    def translate_path(self, path):
        path = path.split("?", 1)[0]
        if path.startswith("/maps/"):
            return os.path.join(HERE, "maps", "placeholder.png")
        for prefix, root in ROOTS.items():
            if path.startswith(prefix):
                return os.path.join(root, os.path.basename(path))
        return os.path.join(HERE, "missing")


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = http.server.ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"app-server stand-in on http://127.0.0.1:{server.server_port}", flush=True)
    server.serve_forever()
