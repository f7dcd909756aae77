/*
 * Stand-in for the cloud face-verification lip-language result; nothing fills it.
 */
package com.tencent.faceid.model;

public class GetLipLanguageResult {
}
