/*
 * Serializable holder for one list of AddrCityData; the list reference is stored and returned as
 * given.
 */
package com.albenia.activity.bean;

import java.io.Serializable;
import java.util.List;

public class CitysData implements Serializable {
	private List<AddrCityData> citys;

	public List<AddrCityData> getCitys() {
		return citys;
	}

	public void setCitys(List<AddrCityData> citys) {
		this.citys = citys;
	}
	
}
