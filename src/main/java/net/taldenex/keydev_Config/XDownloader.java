package net.taldenex.keydev_Config;

/**
 * Download helper of the detail screen; nothing creates one yet.
 */
public class XDownloader {
}
