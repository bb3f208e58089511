/*
 * Holds connection settings: URL, credentials, database name, tablespace and a few extra values.
 * Setting the URL also parses it into a URI, so host and port can be read without opening a
 * connection.
 */
package wawo.entity.db.system;

import java.io.Serializable;

public class DbInfo implements Serializable {
	private String dbUrl = "";
	private String login = "";
	private String password = "";
	private String tablespace = "";
	private String dbName = "";
	private boolean sid = false;
	private String network;
	private java.net.URI uri;

	private String rootPassword;

	public DbInfo() {
	}

	public DbInfo(String dburl, String login, String password) {
		// Passes the current dbName and tablespace fields, so this constructor keeps their initial
		// values.
		init(dburl, login, password, this.dbName, this.tablespace);
	}

	public DbInfo(String dburl, String login, String password, String database, String tablespace) {
		init(dburl, login, password, database, tablespace);
	}

	public void init(String dburl, String login, String password, String database, String tablespace) {
		this.setDbUrl(dburl);
		this.login = login;
		this.password = password;
		this.dbName = database;
		this.tablespace = tablespace;
	}

	public String getDbUrl() {
		return dbUrl;
	}

	public void setDbUrl(String dburl) {
		this.dbUrl = dburl;
		uri = java.net.URI.create(dburl.substring(5));// jdbc:
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getLogin() {
		return login;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public String getHost() {
		// uri is set only by setDbUrl, so a URL must be given before host or port is read.
		return this.uri.getHost();
	}

	public int getPort() {
		// Returns -1 when the URL has no port.
		return this.uri.getPort();
	}

	public void setSid(boolean sid) {
		this.sid = sid;
	}

	public boolean isSid() {
		return sid;
	}

	public String getTablespace() {
		return tablespace;
	}

	public void setTablespace(String tablespace) {
		this.tablespace = tablespace;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getRootPassword() {
		return rootPassword;
	}

	public void setRootPassword(String rootPassword) {
		this.rootPassword = rootPassword;
	}

}
