package dorberen.dev.sef.gui.widget;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import dorberen.dev.sef.registry.RegisterSounds;

/**
 * Slider that maps its 0..1 position to min..max. It plays a click sound whose spacing shrinks as
 * the drag speeds up.
 */
public class CustomSlider extends AbstractSliderButton {

	private final String label;
	private final double min;
	private final double max;
	private final Consumer<Double> onValueChange;
	private final Function<Double, String> messageProvider;

	// Variabili per il suono con smorzamento dinamico
	private long lastDragTime;
	private double lastDragValue;
	private long soundCooldownMs;
	private long lastSoundPlayTime;

	/**
	 * The spacing between sounds is kept between 25 and 50 ms.
	 */
	private static final long MIN_COOLDOWN_MS = 25L;
	private static final long MAX_COOLDOWN_MS = 50L;
	private static final double SPEED_TO_COOLDOWN_FACTOR = 0.15;

	private boolean locked = false;
	private int lockedColor = 0xFF5555;

	/**
	 * min and max must differ, or the initial position divides by zero. Example: value 5 on 0..10
	 * gives position 0.5.
	 */
	public CustomSlider(int x, int y, int width, int height, String label, double value, double min, double max, Consumer<Double> onValueChange, Function<Double, String> messageProvider) {
		super(x, y, width, height, Component.m_237119_(), (value - min) / (max - min));
		this.label = label;
		this.min = min;
		this.max = max;
		this.onValueChange = onValueChange;
		this.messageProvider = messageProvider;

		this.soundCooldownMs = MAX_COOLDOWN_MS;
		this.lastDragTime = System.currentTimeMillis();
		this.lastDragValue = this.f_93577_;

		// The superclass is given an empty message, so the label is built here.
		m_5695_();
	}

	/**
	 * While locked, clicks, drags and sounds are ignored and the label reads "Locked".
	 */
	public CustomSlider setLocked(boolean locked, int color) {
		this.locked = locked;
		this.lockedColor = color;
		this.f_93623_ = !locked;
		return this;
	}

	public CustomSlider setLocked(boolean locked) {
		return setLocked(locked, 0xFF5555);
	}

	@Override
	protected void m_5695_() {
		// Maps the position back to the real range. Example: 0.25 on 0..200 gives 50.
		double actualValue = min + (f_93577_ * (max - min));
		String text = locked ? "§c" + label + ": §7Locked" : label + ": " + messageProvider.apply(actualValue);
		m_93666_(Component.m_237113_(text));
	}

	@Override
	protected void m_5697_() {
		// The callback receives the mapped value, not the 0..1 position.
		if (!locked) {
			onValueChange.accept(min + (f_93577_ * (max - min)));
			playSound();
		}
	}

	/**
	 * Chiamato quando l'utente sta trascinando lo slider.
	 */
	@Override
	public void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
		if (!locked) {
			super.m_7212_(mouseX, mouseY, dragX, dragY);
			updateDynamicCooldown();
			playSound();
		}
	}

	/**
	 * Chiamato quando l'utente rilascia il mouse.
	 */
	@Override
	public void m_5716_(double mouseX, double mouseY) {
		if (!locked) {
			super.m_5716_(mouseX, mouseY);
			// Resetta il cooldown al massimo per il prossimo interaction
			this.soundCooldownMs = MAX_COOLDOWN_MS;
		}
	}

	/**
	 * Metodo helper per ricalcolare il cooldown in base alla velocità.
	 */
	private void updateDynamicCooldown() {
		// The interval is measured only once more than 10 ms have passed. Until then the previous
		// spacing stays.
		long currentTime = System.currentTimeMillis();
		long deltaTime = currentTime - lastDragTime;

		// Evita suddivisioni per zero e calcoli su intervalli troppo piccoli.
		if (deltaTime > 10) {
			// Example: a move of 0.005 in 20 ms is a speed of 0.00025. 0.15 divided by that is
			// 600, clamped to 50 ms. A move of 0.1 in 20 ms gives 30 ms.
			double deltaValue = Math.abs(this.f_93577_ - this.lastDragValue);

			// Calcola la velocità. Se deltaValue è 0, velocità è 0.
			double speed = (deltaValue > 0.001) ? (deltaValue / deltaTime) : 0;

			// Calcola il nuovo cooldown.
			// Invertire la velocità: maggiore è la velocità, minore deve essere il cooldown.
			// La formula cooldown = FACTOR / speed scala in modo inverso.
			double newCooldown = (speed > 0) ? (SPEED_TO_COOLDOWN_FACTOR / speed) : MAX_COOLDOWN_MS;

			// Limita il cooldown calcolato tra il nostro min e max.
			this.soundCooldownMs = (long) Mth.m_14008_(newCooldown, MIN_COOLDOWN_MS, MAX_COOLDOWN_MS);

			// Aggiorna i valori per il prossimo calcolo
			this.lastDragTime = currentTime;
			this.lastDragValue = this.f_93577_;
		}
	}

	/**
	 * Metodo helper per la riproduzione del suono con debounce.
	 */
	private void playSound() {
		long currentTime = System.currentTimeMillis();
		// Sounds closer together than the current spacing are skipped.
		if (!locked && currentTime - this.lastSoundPlayTime > this.soundCooldownMs) {
			Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(RegisterSounds.UI_SLIDER_USE.get(), 1.0F, 0.6F));
			this.lastSoundPlayTime = currentTime;
		}
	}

	@Override
	public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		super.m_87963_(guiGraphics, mouseX, mouseY, partialTicks);

		if (locked) {
			guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, 0x60FF0000);
		}
	}
}
