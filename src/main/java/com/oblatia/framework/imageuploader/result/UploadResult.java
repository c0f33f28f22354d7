package com.oblatia.framework.imageuploader.result;

/**
 * The result of an OSS upload; the same fields as every uploader's result (UploadParams).
 */
public class UploadResult extends UploadParams {
}
