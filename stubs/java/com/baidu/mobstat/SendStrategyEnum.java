// Stand-in for the page-statistics SDK's send strategies : when logs would be sent.
package com.baidu.mobstat;

public enum SendStrategyEnum {
	SET_TIME_INTERVAL
}
