/*
 * Holds four date strings as a plain bean with no format enforced. Unlike the other beans here it
 * does not implement Serializable, so Java serialization of it throws NotSerializableException.
 */
package com.rz.business.vo;

public class ExampleVo {
	
	private String kaigong;//开始工期
	private String kaipan;//开盘时间
	private String jungong;//竣工时间
	private String jiaofu;//交付时间
	
	public String getKaigong() {
		return kaigong;
	}
	public void setKaigong(String kaigong) {
		this.kaigong = kaigong;
	}
	public String getKaipan() {
		return kaipan;
	}
	public void setKaipan(String kaipan) {
		this.kaipan = kaipan;
	}
	public String getJungong() {
		return jungong;
	}
	public void setJungong(String jungong) {
		this.jungong = jungong;
	}
	public String getJiaofu() {
		return jiaofu;
	}
	public void setJiaofu(String jiaofu) {
		this.jiaofu = jiaofu;
	}

}
