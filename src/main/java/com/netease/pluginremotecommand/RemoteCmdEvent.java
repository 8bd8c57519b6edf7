/*
 * Parses a remote command JSON object into a numeric command plus params, log and email strings,
 * exposed through getters and setters.
 */
package com.netease.pluginremotecommand;

import android.text.TextUtils;

import org.json.JSONObject;

public class RemoteCmdEvent {
	//{“command”: command, “params”: json_param, “log”: log, “email”: email}
	private int mCommand = -1;
	private String mParams;
	private String mLog;
	private String mEmail;
	
	public RemoteCmdEvent(String json) {
		// Null or empty input leaves the command at -1 and the strings null.
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jobj = new JSONObject(json);
				// The command must be a JSON string holding an integer; a numeric value fails the
				// cast and, like any parse error, leaves the defaults. Example: {"command":"3"}
				// gives 3, with empty strings for the absent keys.
				mCommand = Integer.valueOf((String) jobj.get("command"));
				mParams = jobj.optString("params");
				mLog = jobj.optString("log");
				mEmail = jobj.optString("email");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public int getCommand() {
		return mCommand;
	}
	public void setCommand(int command) {
		this.mCommand = command;
	}
	public String getParams() {
		return mParams;
	}
	public void setParams(String params) {
		this.mParams = params;
	}
	public String getLog() {
		return mLog;
	}
	public void setLog(String log) {
		this.mLog = log;
	}
	public String getEmail() {
		return mEmail;
	}
	public void setEmail(String email) {
		this.mEmail = email;
	}

}
