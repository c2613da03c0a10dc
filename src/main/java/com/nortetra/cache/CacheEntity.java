/*
 * xUtils table mapping for cached responses, looked up by its method and version columns and keyed
 * by an integer id.
 */
package com.nortetra.cache;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "cache")
public class CacheEntity {

	@Column(name = "version")
	public String version;

	@Column(name = "method")
	public String method;

	@Column(name = "date")
	public long date;

	@Column(name = "result")
	public String result;

	@Column(name = "param")
	public String param;

	@Column(name = "id", isId = true)
	private int cacheId;

}
