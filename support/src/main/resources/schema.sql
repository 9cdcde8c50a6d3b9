-- Message store for MySQL/MariaDB: the columns that MsgConst's SQL names.
CREATE TABLE IF NOT EXISTS t_message (
    id             BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    messageId      VARCHAR(64),
    messageContent TEXT,
    extMsgContent  TEXT,
    status         INT,
    retry          INT,
    destination    VARCHAR(255),
    destType       INT,
    timetamps      BIGINT
);

CREATE TABLE IF NOT EXISTS t_record (
    id        BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    messageId VARCHAR(64),
    destName  VARCHAR(255),
    timetamps BIGINT
);
