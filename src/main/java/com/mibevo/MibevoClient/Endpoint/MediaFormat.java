package com.mibevo.MibevoClient.Endpoint;

/**
 * Media formats of frames, capabilities and statistics. The video formats are the ones the
 * Android capture code names; the first constant is the default of the statistics' format fields.
 */
public enum MediaFormat {
    /**
     * Keep this first, since it is the default of the statistics' format fields.
     */
    MIBEVO_MEDIAFORMAT_NV21,
    MIBEVO_MEDIAFORMAT_YV12,
    MIBEVO_MEDIAFORMAT_YUY2,
    MIBEVO_MEDIAFORMAT_NV16,
    MIBEVO_MEDIAFORMAT_I420,
    /**
     * Still pictures arrive in this format.
     */
    MIBEVO_MEDIAFORMAT_JPEG,
    MIBEVO_MEDIAFORMAT_I422,
    MIBEVO_MEDIAFORMAT_I444,
    MIBEVO_MEDIAFORMAT_PRGB,
    MIBEVO_MEDIAFORMAT_PRGA,
}
