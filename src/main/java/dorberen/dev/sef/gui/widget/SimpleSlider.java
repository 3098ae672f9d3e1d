/*
 * Slider that maps the base class's 0..1 position onto min..max: the constructor turns the
 * starting value into a fraction (volume 1.0 on 0..2 starts at 0.5), and getValue maps it back.
 * The label shows the mapped value to two decimals in the default locale, and the callback
 * receives it each time m_5697_ runs.
 */
package dorberen.dev.sef.gui.widget;

import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

public class SimpleSlider extends AbstractSliderButton {
	private final double min;
	private final double max;
	private final DoubleConsumer onChange;
	private final String label;

	public SimpleSlider(int x, int y, int w, int h, String label, double min, double max, double value, DoubleConsumer onChange) {
		super(x, y, w, h, Component.m_237113_(label), (value - min) / (max - min));
		this.min = min;
		this.max = max;
		this.onChange = onChange;
		this.label = label;
		this.m_5695_();
	}

	@Override
	protected void m_5695_() {
		this.m_93666_(Component.m_237113_(label + ": " + String.format("%.2f", getValue())));
	}

	@Override
	protected void m_5697_() {
		onChange.accept(getValue());
	}

	private double getValue() {
		return min + (max - min) * this.f_93577_;
	}
}
