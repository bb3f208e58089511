#!/usr/bin/env bash
# Makes the database users: adms/adms on MariaDB (the migration and the tests), wawo/wawo on
# PostgreSQL with its database wawo_test (the tests).
set -e
mariadb -uroot -e "create user if not exists 'adms'@'%' identified by 'adms';
  create user if not exists 'adms'@'localhost' identified by 'adms';
  grant all privileges on *.* to 'adms'@'%' with grant option;
  grant all privileges on *.* to 'adms'@'localhost' with grant option;"
cd /tmp
su postgres -c "psql -q -c \"do \\\$\\\$ begin if not exists (select 1 from pg_roles where rolname = 'wawo') then create role wawo login superuser password 'wawo'; end if; end \\\$\\\$\""
su postgres -c "psql -tAc \"select 1 from pg_database where datname = 'wawo_test'\"" | grep -q 1 || su postgres -c "createdb -O wawo wawo_test"
