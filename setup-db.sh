#!/usr/bin/env bash
# Starts PostgreSQL's cluster 15/main if it is down and, where the university database is missing,
# creates it with the program's login role and loads schema.sql. Run it as root; running it again does no harm.
set -e
cd "$(dirname "$0")"
command -v pg_ctlcluster >/dev/null || { apt-get update && apt-get install -y postgresql-15; }
# When no server answers, the pid and lock files a killed server left may name a pid another process now has.
if ! pg_isready -q; then
    rm -f /var/lib/postgresql/15/main/postmaster.pid /var/run/postgresql/.s.PGSQL.5432.lock
    pg_ctlcluster 15 main start
fi
sql() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtA "$@"; }
if [ -z "$(sql -c "SELECT 1 FROM pg_database WHERE datname = 'university'")" ]; then
    [ -n "$(sql -c "SELECT 1 FROM pg_roles WHERE rolname = 'registrar'")" ] \
        || sql -c "CREATE ROLE registrar LOGIN PASSWORD 'transcripts'"
    sql -c "CREATE DATABASE university OWNER registrar"
    PGPASSWORD=transcripts psql -v ON_ERROR_STOP=1 -q -h localhost -U registrar -d university < src/main/resources/schema.sql
fi
