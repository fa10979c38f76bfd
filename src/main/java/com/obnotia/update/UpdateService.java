package com.obnotia.update;

/**
 * The download service that com.obnotia.update.UpdateActivity starts; it is the same service as
 * com.obnotia.mmh.update.UpdateService.
 */
public class UpdateService extends com.obnotia.mmh.update.UpdateService {
}
