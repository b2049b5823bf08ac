#!/usr/bin/env bash
# Stand-in for the product's backend: stops the Parse Server and the private PostgreSQL cluster that
# start.sh started. --wipe also deletes the cluster's data (the next start.sh runs initdb and seeds again).
set -uo pipefail
# needs root (apt, runuser postgres): rerun through sudo when started as another user
[ "$(id -u)" -eq 0 ] || exec sudo -n -E bash "$0" "$@"
STATE="${PARSE_STATE_DIR:-/tmp/scs-backend-state}"
PG_BIN="$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -1)"
if [ -f "$STATE/parse-server.pid" ]; then
  pid="$(cat "$STATE/parse-server.pid")"
  if kill "$pid" 2>/dev/null; then
    for _ in $(seq 1 40); do kill -0 "$pid" 2>/dev/null || break; sleep 0.25; done
    kill -9 "$pid" 2>/dev/null || true
  fi
  rm -f "$STATE/parse-server.pid"
fi
if [ -n "$PG_BIN" ] && [ -s "$STATE/pgdata/PG_VERSION" ]; then
  runuser -u postgres -- "$PG_BIN/pg_ctl" -D "$STATE/pgdata" -m fast -w stop >/dev/null 2>&1 || true
fi
if [ "${1:-}" = "--wipe" ]; then rm -rf "$STATE"; fi
echo "[stop.sh] stopped"
