// Stand-in for the MIDI extension's extractor, not served: only its no-argument constructor.
package com.google.android.exoplayer2.decoder.midi

import com.google.android.exoplayer2.extractor.Extractor

abstract class MidiExtractor : Extractor
