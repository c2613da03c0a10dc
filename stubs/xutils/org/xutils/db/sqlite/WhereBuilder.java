// Stand-in for xUtils3 (org.xutils.db.sqlite.WhereBuilder), written for this app: a WHERE clause whose
// values stay SQL parameters: static b(column, op, value) starts a clause, and(column, op, value) adds
// "AND".
package org.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

	private final StringBuilder clause = new StringBuilder();
	private final List<String> args = new ArrayList<>();

	private WhereBuilder() {
	}

	public static WhereBuilder b(String column, String op, Object value) {
		WhereBuilder builder = new WhereBuilder();
		builder.append(column, op, value);
		return builder;
	}

	public WhereBuilder and(String column, String op, Object value) {
		clause.append(" AND ");
		append(column, op, value);
		return this;
	}

	private void append(String column, String op, Object value) {
		clause.append('"').append(column).append("\" ").append(op).append(" ?");
		args.add(String.valueOf(value));
	}

	public String getWhereClause() {
		return clause.toString();
	}

	public String[] getWhereArgs() {
		return args.toArray(new String[0]);
	}
}
