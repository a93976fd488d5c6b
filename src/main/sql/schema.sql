-- One row a server: players is how many are online there now.
CREATE TABLE IF NOT EXISTS playertime (
  id INT NOT NULL PRIMARY KEY,
  players INT NOT NULL DEFAULT 0
);
