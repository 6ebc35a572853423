/*
 * Marker interface making every request type Serializable; it declares no methods.
 */
package com.britevel.cre.crv.ewj.request;

import java.io.Serializable;

public interface IEwjRequest extends Serializable {
	
}
