-- Operators' database that ConsertoParametros reads at start (ConsultaEnderecoDAO): the central
-- server address of each operator. Load it as root: mysql < config/intranet_gever_db.sql
CREATE DATABASE IF NOT EXISTS intranet_gever_db;

CREATE TABLE IF NOT EXISTS intranet_gever_db.operadores_tbl (
    username VARCHAR(60) NOT NULL PRIMARY KEY,
    ip_servidor VARCHAR(60) NOT NULL
);

-- The user and password of DB_USUARIO and DB_SENHA in parametros.properties.
CREATE USER IF NOT EXISTS 'relacionamento'@'localhost' IDENTIFIED BY 'DB_PASSWORD';
CREATE USER IF NOT EXISTS 'relacionamento'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD';
GRANT SELECT ON intranet_gever_db.* TO 'relacionamento'@'localhost';
GRANT SELECT ON intranet_gever_db.* TO 'relacionamento'@'127.0.0.1';
