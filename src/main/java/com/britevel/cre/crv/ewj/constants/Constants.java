package com.britevel.cre.crv.ewj.constants;

/**
 * 与 AppConfig 相同
 */
public class Constants extends AppConfig {
}
