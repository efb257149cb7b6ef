package com.solrino.HttpConnect;

/**
 * Plain result of a request. The screens that name it only hold a field of this type, which
 * nothing reads.
 */
public class Result {
}
