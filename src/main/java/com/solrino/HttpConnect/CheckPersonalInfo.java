package com.solrino.HttpConnect;

/**
 * Personal information response. The screens that name it only hold a field of this type, which
 * nothing reads; the profile comes as UserData.
 */
public class CheckPersonalInfo {
}
