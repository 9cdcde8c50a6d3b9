#!/usr/bin/env bash
# Starts the local MariaDB for the tests and the example: installs Debian's mariadb-server when it
# is missing, starts it when it is not running, creates the database and its user, and loads the
# shipped schema. Settings: MQ_DB_NAME, MQ_DB_USER, MQ_DB_PASSWORD (defaults mq_test, mq, mq).
set -euo pipefail
cd "$(dirname "$0")/.."
db=${MQ_DB_NAME:-mq_test}
user=${MQ_DB_USER:-mq}
password=${MQ_DB_PASSWORD:-mq}

if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mysqladmin ping --silent >/dev/null 2>&1; then
    /etc/init.d/mariadb start >/dev/null
fi
for _ in $(seq 1 30); do
    mysqladmin ping --silent >/dev/null 2>&1 && break
    sleep 1
done

mariadb -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`$db\`;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
CREATE USER IF NOT EXISTS '$user'@'127.0.0.1' IDENTIFIED BY '$password';
GRANT ALL PRIVILEGES ON \`$db\`.* TO '$user'@'localhost';
GRANT ALL PRIVILEGES ON \`$db\`.* TO '$user'@'127.0.0.1';
SQL
mariadb -uroot "$db" < support/src/main/resources/schema.sql
echo "MariaDB is up with database $db"
