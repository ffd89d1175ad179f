package com.mivorio.dev160278.app188767;

/** The type of Gallery9776's shareHelper field, which nothing calls. */
final class ShareHelper {
}
