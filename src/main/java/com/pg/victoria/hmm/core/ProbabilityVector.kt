/*
 * Holds a weight per item in insertion order and scales the weights to sum to one only when a
 * probability is read or an item is sampled. Writes just store raw values and mark the vector
 * dirty.
 */
package com.pg.victoria.hmm.core

class ProbabilityVector<KEY> {
	private var items: MutableList<KEY> = mutableListOf()
	private var itemsToProbabilities: MutableMap<KEY, Double> = mutableMapOf()
	private var needsNormalization: Boolean = true

	constructor(items: List<KEY>, probabilities: List<Double>) {
		this.items = items.toMutableList()
		this.probabilities = probabilities
	}

	constructor(vararg elements: Pair<KEY, Double>) {
		elements.forEach { this[it.first] = it.second }
	}

	private operator fun get(item: KEY): Double {
		return this.probabilityOfItem(item)
	}

	private fun normalize() {
		val sum = itemsToProbabilities
			.values
			.sumOf { it }

		// A zero sum scales every weight to 0, so randomItem then falls through to the last item.
		val normalizer = if (sum == 0.0) {
			0.0
		} else {
			1 / sum
		}
		itemsToProbabilities.forEach { (key, value) -> this[key] = value * normalizer }
	}

	private fun normalizeIfNeeded() {
		if (needsNormalization) {
			normalize()
			// This is cleared after normalize, because normalize writes through set, which marks
			// the vector dirty again.
			needsNormalization = false
		}
	}

	private operator fun set(item: KEY, newValue: Double) {
		if (!items.contains(item)) {
			items.add(item)
		}
		setProbabilityOfItem(
			item = item,
			probability = newValue
		)
	}

	private fun setProbabilityOfItem(item: KEY, probability: Double) {
		itemsToProbabilities[item] = probability
		needsNormalization = true
	}

	internal var probabilities: List<Double>
		get() {
			// Values come back without normalizing first.
			return items.mapNotNull { item -> itemsToProbabilities[item] }
		}
		set(newValue) {
			// Missing entries get 1/size and surplus entries are ignored: three items with [0.5]
			// store 0.5, 1/3, 1/3, which normalize to about 0.43, 0.29, 0.29.
			val defaultValue = 1.0 / items.size
			for (i in items.indices) {
				val probability = if (i >= newValue.size) { defaultValue } else { newValue[i] }
				itemsToProbabilities[items[i]] = probability
			}
			needsNormalization = true
		}

	internal fun probabilityOfItem(item: KEY): Double {
		normalizeIfNeeded()
		return itemsToProbabilities[item] ?: 0.0
	}

	fun randomItem(getRandomDouble: () -> Double): KEY? {
		normalizeIfNeeded()
		val randomNumber = getRandomDouble()
		var lowerBound = 0.0
		var i = 0
		val count = items.size
		// The running total is compared with the drawn number: with weights 0.2, 0.5, 0.3 and a
		// draw of 0.6, the total reaches 0.7 at the second item, which is returned.
		while (i < count) {
			lowerBound += this[items[i]]
			if (lowerBound > randomNumber) {
				return items[i]
			}
			i += 1
		}
		// If rounding leaves the total at or below the draw, the last item is returned, or null
		// when there are no items.
		return items.lastOrNull()
	}
}
