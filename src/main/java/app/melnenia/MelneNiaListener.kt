package app.melnenia

/**
 * Marks the host activity that the history and follow pages report to (MainActivity).
 */
interface MelneNiaListener
