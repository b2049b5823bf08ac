#!/usr/bin/env bash
# Stand-in for the product's backend: starts a private PostgreSQL cluster (Debian's postgresql) and a
# Parse Server (npm parse-server) with the cloud code in cloud/main.js, both on 127.0.0.1 only, then seeds
# the rows the SDK's jobs read (seed.json) through the server. App id, master key and ports come from
# settings.json. E-mails (password-reset links) are not sent: email-outbox-adapter.js appends each as a JSON
# line to $STATE/outbox.jsonl. Run as root on Debian; Node.js 20.19+ with npm must be present.
# Idempotent: installs postgresql (apt) and node_modules (npm ci) only when missing; with both servers up it
# only re-checks readiness and the seed (run stop.sh first to apply a changed config).
# Env: PARSE_STATE_DIR (default /tmp/scs-backend-state), PARSE_LOG_LEVEL.
set -euo pipefail
# needs root (apt, runuser postgres): rerun through sudo when started as another user
[ "$(id -u)" -eq 0 ] || exec sudo -n -E bash "$0" "$@"

HERE="$(cd "$(dirname "$0")" && pwd)"
STATE="${PARSE_STATE_DIR:-/tmp/scs-backend-state}"   # must be traversable by user postgres
SETTINGS="$HERE/settings.json"
setting() { node -e 'const s=require(process.argv[1]); console.log(process.argv[2].split(".").reduce((o,k)=>o[k],s))' "$SETTINGS" "$1"; }
APP_ID="$(setting appId)"
MASTER_KEY="$(setting masterKey)"
HOST="$(setting host)"
PARSE_PORT="$(setting port)"
MOUNT="$(setting mountPath)"
PGPORT="$(setting pgPort)"
DB_NAME=scs DB_USER=scs DB_PASS=scs

log() { echo "[start.sh $(date +%T)] $*"; }

# --- 1. packages --------------------------------------------------------------
if ! ls -d /usr/lib/postgresql/*/bin >/dev/null 2>&1; then
  log "installing PostgreSQL from Debian"
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
PG_BIN="$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)"
if [ ! -d "$HERE/node_modules/parse-server" ]; then
  log "npm ci (parse-server)"
  ( cd "$HERE" && npm ci --no-audit --no-fund )
fi

# --- 2. PostgreSQL: private cluster in $STATE/pgdata ---------------------------
mkdir -p "$STATE"
chmod 755 "$STATE"
PGDATA="$STATE/pgdata"
as_pg() { runuser -u postgres -- "$@"; }
if [ ! -s "$PGDATA/PG_VERSION" ]; then
  log "initdb $PGDATA"
  mkdir -p "$PGDATA"; chown postgres:postgres "$PGDATA"; chmod 700 "$PGDATA"
  as_pg "$PG_BIN/initdb" -D "$PGDATA" -U postgres --auth-local=trust \
        --auth-host=scram-sha-256 -E UTF8 --locale=C.UTF-8 >"$STATE/initdb.log"
fi
if ! as_pg "$PG_BIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; then
  log "starting PostgreSQL on 127.0.0.1:$PGPORT"
  touch "$STATE/postgres.log"; chown postgres:postgres "$STATE/postgres.log"
  as_pg "$PG_BIN/pg_ctl" -D "$PGDATA" -l "$STATE/postgres.log" -w -t 60 \
        -o "-c listen_addresses=127.0.0.1 -p $PGPORT -k $PGDATA -c fsync=off" start >/dev/null
fi
for _ in $(seq 1 60); do
  "$PG_BIN/pg_isready" -q -h 127.0.0.1 -p "$PGPORT" && break; sleep 0.5
done
"$PG_BIN/pg_isready" -h 127.0.0.1 -p "$PGPORT" >/dev/null
psql_pg() { as_pg "$PG_BIN/psql" -h "$PGDATA" -p "$PGPORT" -U postgres -v ON_ERROR_STOP=1 -qAt "$@"; }
if [ "$(psql_pg -c "select 1 from pg_roles where rolname='$DB_USER'")" != 1 ]; then
  psql_pg -c "create role $DB_USER login password '$DB_PASS'"
fi
if [ "$(psql_pg -c "select 1 from pg_database where datname='$DB_NAME'")" != 1 ]; then
  psql_pg -c "create database $DB_NAME owner $DB_USER"
fi

# --- 3. Parse Server -----------------------------------------------------------
SERVER_URL="http://$HOST:$PARSE_PORT$MOUNT"
seed() { ( cd "$HERE" && node seed.js "$SERVER_URL" ) >>"$STATE/seed.log" 2>&1 || { log "seed failed:"; tail -20 "$STATE/seed.log"; exit 1; }; }
if curl -fsS "$SERVER_URL/health" >/dev/null 2>&1; then
  seed
  log "Parse Server already up at $SERVER_URL"; exit 0
fi
# No client key is configured: the SDK initialises Parse with the app id alone (TrackController2.initialiseParse).
cat > "$STATE/parse-config.json" <<JSON
{
  "appId": "$APP_ID",
  "masterKey": "$MASTER_KEY",
  "databaseURI": "postgres://$DB_USER:$DB_PASS@127.0.0.1:$PGPORT/$DB_NAME",
  "cloud": "$HERE/cloud/main.js",
  "host": "$HOST",
  "port": $PARSE_PORT,
  "mountPath": "$MOUNT",
  "serverURL": "$SERVER_URL",
  "publicServerURL": "$SERVER_URL",
  "appName": "scs-backend-standin",
  "emailAdapter": { "module": "$HERE/email-outbox-adapter.js", "options": { "file": "$STATE/outbox.jsonl" } },
  "logsFolder": "$STATE/logs",
  "allowClientClassCreation": false,
  "logLevel": "${PARSE_LOG_LEVEL:-info}"
}
JSON
log "starting Parse Server on $SERVER_URL"
cd "$HERE"
# stdin/stdout/stderr all redirected, so a caller piping this script's output is not held open
PARSE_SERVER_LOGS_FOLDER="$STATE/logs" nohup node node_modules/parse-server/bin/parse-server "$STATE/parse-config.json" \
    </dev/null >"$STATE/parse-server.log" 2>&1 &
echo $! >"$STATE/parse-server.pid"
for _ in $(seq 1 120); do
  if curl -fsS "$SERVER_URL/health" 2>/dev/null | grep -q '"ok"'; then
    seed
    log "Parse Server ready (pid $(cat "$STATE/parse-server.pid"))"; exit 0
  fi
  if ! kill -0 "$(cat "$STATE/parse-server.pid")" 2>/dev/null; then
    log "Parse Server died:"; tail -40 "$STATE/parse-server.log"; exit 1
  fi
  sleep 0.5
done
log "Parse Server not ready after 60 s"; tail -40 "$STATE/parse-server.log"; exit 1
