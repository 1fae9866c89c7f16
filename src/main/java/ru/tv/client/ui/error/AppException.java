package ru.tv.client.ui.error;

/**
 * Generic runtime exception of this application.
 */
@SuppressWarnings("serial")
public final class AppException
    extends RuntimeException {}
