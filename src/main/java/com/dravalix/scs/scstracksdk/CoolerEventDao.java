package com.dravalix.scs.scstracksdk;

import g.v.d_2;

import j.c.a.h_2;

import java.util.List;

public interface CoolerEventDao extends BaseDao
{

	/**
	 * Each method returns Object. The typed result is stated only by the type argument of the
	 * trailing continuation parameter.
	 */
	public Object findEventsByCoolerId(final String productAssetName, d_2<? super List<RelatedInfoEntity>> continuation);

	public Object countByCoolerId(final String productAssetName, d_2<? super Integer> continuation);

	public Object insertAll(final List<RelatedInfoEntity> coolerEvents, d_2<? super long[]> continuation);

	public Object getSummary(d_2<? super h_2> continuation);

	public Object getAllCoolerNames(d_2<? super List<String>> continuation);
}
