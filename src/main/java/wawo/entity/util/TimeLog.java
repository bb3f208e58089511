/*
 * Measures elapsed wall-clock time from a start mark: the constructors and start() set the mark,
 * and stop() records the end and the difference. Every reading method calls stop() first, so each
 * read measures up to now, and printAndStart reports and then resets the mark for lap timing.
 */
package wawo.entity.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import wawo.entity.core.DataException;

public final class TimeLog {

	private long start = 0;
	private long end = 0;
	private long difference = 0;
	private String componentName = "";
	private OutputStream out;

	public TimeLog() {
		start();
	}
	
	public TimeLog(OutputStream out) {
		this.out = out;
		start();
	}
	
	public TimeLog(String componentName) {
		start(componentName);
	}
	
	public TimeLog(String componentName, OutputStream out) {
		this.out = out;
		start(componentName);
	}

	public void start() {
		start = System.currentTimeMillis();
	}
	
	public void start(String componentName) {
		start();
		this.componentName = componentName;
	}

	public void stop() {
		end = System.currentTimeMillis();
		difference = end - start;
	}
	
	public void printAndStart() {
		print(false);
		start();
	}
	
	public void print() {
		print(false);
	}
	
	public void printDetail() {
		print(true);
	}
	
	/**
	 * Output goes to standard out unless a stream was given, and a write failure becomes an
	 * unchecked DataException. Units use integer division, so 125000 ms prints as 125 seconds and
	 * 2 minutes.
	 */
	private void print(boolean detail) {
		stop();
		StringBuffer bb = new StringBuffer();
		bb.append("Summary start -----------------").append(componentName);
		
		bb.append("\nTime taken in Millis  = ").append(difference);
		bb.append("\nTime taken in Seconds = ").append(difference/1000);
		bb.append("\nTime taken in Minutes = ").append(difference/60000);
		if (detail) {
			bb.append("\nTime taken in Hours  = ").append(difference/(3600000));
			bb.append("\nStart time in Millis = ").append(start);
			bb.append("\nEnd time in  Millis  = ").append(end);
		}
		
		bb.append("\nSummary end -----------------").append(componentName);
		
		if(out==null) {
			System.out.println(bb.toString());
		} else {
			try {
				out.write(bb.toString().getBytes());
			} catch (IOException ex) {
				throw new DataException("Path not found ", ex);
			}
		}
	}
	
	public Date getStartTime() {
		return new Date(start);
	}
	
	/**
	 * Until stop or a reading method has run, end is still 0, so this gives the epoch time.
	 */
	public Date getEndTime() {
		return new Date(end);
	}
	
	public long getMillis() {
		stop();
		return difference;
	}
	
	public long getMinutes() {
		stop();
		return difference/60000;
	}
	
	public long getHours() {
		stop();
		return difference/(3600000);
	}
	
	public long getSeconds() {
		stop();
		return difference/1000;
	}
}
